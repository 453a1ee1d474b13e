/*
 * Training states as strings equal to their own names, matched with equals.
 */
package app.constants;

public interface TrainingStatus {
    String NOT_TRAINED = "NOT_TRAINED";
    String PREPROCESSING = "PREPROCESSING";
    String TRAINING = "TRAINING";
    String QUEUED = "QUEUED";
    String TRAINED = "TRAINED";
    String FAILED = "FAILED";
    String CANCELED = "CANCELED";
}
