/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls. The base of a search's answer: error says whether it found anything.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    /** NO_ERROR when the search found something; RESULT_NOT_FOUND when it found nothing. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
