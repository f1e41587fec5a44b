/*
 * Fetches one numbered page from the API service's custom audio movies endpoint; result may be
 * null.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class SurroundSoundMoviesRowFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getCustomAudioMovies(page)
    }
}
