/*
 * Masks listed words in text using a character trie. initSensitiveWordInit builds a new trie from
 * a word set and swaps it in as root. replaceSensitiveWord walks the text from left to right. At
 * each index it asks checkSensitiveWord how long a listed word starting there is, then either
 * replaces that many characters or copies one character through. The shared instance is created
 * lazily, and both public methods lock on it, so a rebuild and a replacement never interleave.
 */
package com.hyphenate.easeui.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤：用敏感词建一棵字典树（DFA），把文字中的敏感词替换掉
 */
public class SensitivewordFilter {

    /** 最小匹配：遇到最短的敏感词就停止 */
    public static final int minMatchType = 1;
    /** 最大匹配：取以该字开头的最长敏感词 */
    public static final int maxMatchType = 2;

    private static SensitivewordFilter instance;

    /**
     * Starts as an empty trie, so until initSensitiveWordInit runs no position matches and
     * replaceSensitiveWord returns the text unchanged.
     */
    private Node root = new Node();

    private static class Node {
        Map<Character, Node> next = new HashMap<>();
        /**
         * Set only on the node where a whole word ends, so a bare prefix of a word does not count
         * as a match.
         */
        boolean isEnd;
    }

    private SensitivewordFilter() {
    }

    public static synchronized SensitivewordFilter getInstance() {
        if (instance == null) {
            instance = new SensitivewordFilter();
        }
        return instance;
    }

    /**
     * 用这些词替换原有的敏感词库
     */
    public synchronized void initSensitiveWordInit(Set<String> words) {
        // Building into a separate root and assigning it only at the end drops every earlier word.
        // A null or all-blank set leaves an empty trie that matches nothing.
        Node newRoot = new Node();
        if (words != null) {
            for (String word : words) {
                // Words are stored trimmed, so inner spaces stay part of the word, but leading and
                // trailing ones do not.
                if (word == null || word.trim().length() == 0) {
                    continue;
                }
                Node node = newRoot;
                for (char c : word.trim().toCharArray()) {
                    Node child = node.next.get(c);
                    if (child == null) {
                        child = new Node();
                        node.next.put(c, child);
                    }
                    node = child;
                }
                node.isEnd = true;
            }
        }
        root = newRoot;
    }

    /**
     * @return 从begin开始的敏感词长度，没有则为0
     */
    private int checkSensitiveWord(String txt, int begin, int matchType) {
        Node node = root;
        int matchLength = 0;
        // Example with words {"ab", "abc"} and text "abcd" from begin 0: minimum type stops at
        // "ab" and returns 2, maximum type goes on to "abc" and returns 3, and both stop at 'd'
        // because it has no child node.
        for (int i = begin; i < txt.length(); i++) {
            node = node.next.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            if (node.isEnd) {
                matchLength = i - begin + 1;
                if (matchType == minMatchType) {
                    break;
                }
            }
        }
        return matchLength;
    }

    /**
     * 把敏感词的每个字替换成replaceChar
     */
    public synchronized String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
        if (txt == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        // A matched span is skipped whole, so a word starting inside it is never checked. For
        // example, "abcd" with maximum type and "*" gives "***d", one replaceChar per matched
        // character.
        while (i < txt.length()) {
            int length = checkSensitiveWord(txt, i, matchType);
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    result.append(replaceChar);
                }
                i += length;
            } else {
                result.append(txt.charAt(i));
                i++;
            }
        }
        return result.toString();
    }
}
