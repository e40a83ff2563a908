// Stand-in for Play services' task (outside code that can't be had): the value or failure its
// TaskSource completes it with.
package app.tasks;

public class Task {
    boolean complete;
    Object result;
    Exception exception;
}
