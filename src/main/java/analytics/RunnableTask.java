/*
 * Empty abstract base for Runnable jobs that adds no members.
 */
package analytics;

abstract class RunnableTask implements Runnable {
}
