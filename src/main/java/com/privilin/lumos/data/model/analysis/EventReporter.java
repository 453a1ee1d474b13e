/*
 * Contract for submitting one analysis report type with any number of event strings.
 */
package com.privilin.lumos.data.model.analysis;

public interface EventReporter {
    void reportEvent(String reportType, String... eventType);
}
