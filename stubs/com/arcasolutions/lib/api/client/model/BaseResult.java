/* Stand-in for the API client library: an answer of the directory's API, one page of results with the totals. */
package com.arcasolutions.lib.api.client.model;

import java.util.List;

public class BaseResult<T> {
    boolean success;
    List<T> results;
    int totalResults;
    int resultsPerPage;

    public boolean isSuccess() {
        return success;
    }

    public List<T> getResults() {
        return results;
    }

    public T getResult() {
        return results == null || results.isEmpty() ? null : results.get(0);
    }

    public int getTotalResults() {
        return totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public int getTotalPages() {
        return resultsPerPage == 0 ? 0 : (totalResults + resultsPerPage - 1) / resultsPerPage;
    }
}
