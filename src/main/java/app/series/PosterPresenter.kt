package app.series

/**
 * EpisodeVideoPlayerFragment2's name for the episode-list presenter: its rows of EpisodeList
 * cards with the series poster are the ones EpisodeVideoPlayerFragment builds with EpisodePresenter.
 */
typealias PosterPresenter = EpisodePresenter
