package official.msub.tvpro.item

/**
 * Paging position of one row (not sent over the network): the next page to ask for, whether a
 * request for the row is running, and whether the last page has arrived.
 */
class PaginationState {
    /**
     * Pages count from 1, so a fresh state asks for the first page.
     */
    var currentPage = 1
    var isLoading = false
    var isLastPage = false
}
