package com.galvaro.primeline.custom_parts.models;

import android.util.Pair;

/**
 * キーとバリューをもつポジ
 */
public class KeyValuePair extends Pair<String, String> {

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public KeyValuePair(String first, String second) {
        super(first, second);
    }

    /**
     * The key is Pair.first and the value is Pair.second. Pair's equals compares both, not the key
     * alone.
     */
    public String getKey(){
        return super.first;
    }

    public String getValue(){
        return super.second;
    }
}
