// Stand-in for Brigadier (not available here): a command parse or run error.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = null;
        this.cursor = -1;
    }

    /** With the input and the position where reading failed. */
    public CommandSyntaxException(String message, StringReader reader) {
        super(message, null, false, false);
        this.message = () -> message;
        this.input = reader.getString();
        this.cursor = reader.getCursor();
    }


    @Override
    public String getMessage() {
        if (input == null) return message.getString();
        return message.getString() + " at position " + cursor + ": " + input.substring(Math.max(0, cursor - 10), Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
