/*
 * Checked exception Softphone.placeCall throws when a call cannot be placed.
 */
package com.zalralix.softphone;

public class SoftphoneException extends Exception {

    private static final long serialVersionUID = 1L;

        SoftphoneException(String message) {
            super(message);
    }
}
