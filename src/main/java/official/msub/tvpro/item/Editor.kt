package official.msub.tvpro.item

/**
 * An editor's collection: a titled row of movies and series.
 */
data class Editor(val title: String?, val tv: List<Collection>)
