/*
 * Wraps a Throwable so an error can be handed on as a single event object.
 */
package cn.melnetra.android.common.async;

/**
 * Error event
 */
public class ErrorEvent {
	
	private Throwable exception;

	public ErrorEvent(Throwable exception) {
		this.exception = exception;
	}
	
	public Throwable getException() {
		return exception;
	}
}
