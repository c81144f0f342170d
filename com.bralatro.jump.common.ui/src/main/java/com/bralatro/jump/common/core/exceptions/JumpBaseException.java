/*
 * Checked exception that other Jump exceptions can extend, offering the four standard constructors
 * that pass the message and cause straight to Exception.
 */
package com.bralatro.jump.common.core.exceptions;

/**
    Base of the checked exceptions of the Jump plug-ins; carries a message and a cause.
 */
public class JumpBaseException extends Exception {
    /**
     * Fixed serial version so serialized instances keep matching while the class stays as it is.
     */
    private static final long serialVersionUID = 1L;

    public JumpBaseException() { super(); }

    public JumpBaseException(String message) { super(message); }

    public JumpBaseException(Throwable cause) { super(cause); }

    public JumpBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
