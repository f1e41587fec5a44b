package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginationState

class GenresMovieFragment {

    /**
     * Each genre keeps its own PaginationState, so loading more of one row never advances or
     * resets another's position; a new genre needs a new state field, not a shared one.
     */
    private val philippinesState = PaginationState()
    private val actionAdventureState = PaginationState()
    private val crimeMysteryState = PaginationState()
    private val fourKState = PaginationState()
    private val comedyRomanceState = PaginationState()
    private val animationState = PaginationState()

    /**
     * loadMovies supplies the argument `it` to the lambda, so each endpoint here receives whatever
     * paging value that helper derives from the given state.
     */
    suspend fun loadPhilippinesMovies() =
        loadMovies("Philippines Movies", philippinesState, 16) { ApiClient.getApiService().getPhilippinesMovies(it) }

    suspend fun loadActionAdventureMovies() =
        loadMovies("Action & Adventure", actionAdventureState, 17) { ApiClient.getApiService().getActionMovies(it) }

    suspend fun loadCrimeMysteryMovies() =
        loadMovies("Crime & Mystery", crimeMysteryState, 18) { ApiClient.getApiService().getCrimeMovies(it) }

    suspend fun loadFourKMovies() =
        loadMovies("4K Movies", fourKState, 1) { ApiClient.getApiService().get4kMovies(it) }

    suspend fun loadComedyRomanceMovies() =
        loadMovies("Comedy & Romance", comedyRomanceState, 19) { ApiClient.getApiService().getComedyMovies(it) }

    suspend fun loadAnimationMovies() =
        loadMovies("Animation", animationState, 20) { ApiClient.getApiService().getAnimationMovies(it) }

}
