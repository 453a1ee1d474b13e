/*
 * execute() does nothing and returns at once, and the class holds no state.
 */
package app.callback;

public class NoOpTask {
    public void execute() {
    }
}
