package com.bralatro.jump.common.ui.initialization;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
    Signals a problem during the developer desktop initialization.
 */
public class JumpDeveloperDesktopInitializationException extends JumpBaseException {
    /**
     * Kept fixed so that serialized instances stay readable as long as the class's fields stay
     * compatible.
     */
    private static final long serialVersionUID = 7355810564554176928L;

    /**
     * Carries neither a message nor a cause. Every other constructor passes its arguments straight
     * to the base exception.
     */
    public JumpDeveloperDesktopInitializationException() { super(); }

    /**
        @param message The fault message describing the initialization error.
     */
    public JumpDeveloperDesktopInitializationException(String message) {super(message);}

    /**
        @param cause The exception that caused this exception.
     */
    public JumpDeveloperDesktopInitializationException(Throwable cause) {super(cause);}

    /**
        @param message The fault message describing the initialization error.
        @param cause   The exception that caused this exception.
     */
    public JumpDeveloperDesktopInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
