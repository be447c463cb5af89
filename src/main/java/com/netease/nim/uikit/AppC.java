/*
 * Holds chat settings in static, mutable fields shared by the whole process: a list of ConfortWord
 * entries, a list of NewYearKeyword entries and an int switch. Both lists start empty and are
 * filled or replaced by other code.
 */
package com.netease.nim.uikit;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the server's global info kept for the chat: comfort words and the new-year keyword effects.
 */
public class AppC {
    public static List<ConfortWord> comfortWords = new ArrayList<>();
    public static List<NewYearKeyword> newYearKeywords = new ArrayList<>();
    /**
     * Stays 0 until something assigns it.
     */
    public static int newYearSwitch;

    public static class ConfortWord {
        public String word;
        public String type;

        public ConfortWord(String word, String type) {
            this.word = word;
            this.type = type;
        }
    }

    public static class NewYearKeyword {
        public String comfortWord;
        public String effect;
        public String direction;

        public NewYearKeyword(String comfortWord, String effect, String direction) {
            this.comfortWord = comfortWord;
            this.effect = effect;
            this.direction = direction;
        }
    }
}
