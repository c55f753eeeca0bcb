// Stand-in for Brigadier (not available here): a message text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
