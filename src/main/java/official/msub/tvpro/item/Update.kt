package official.msub.tvpro.item

/**
 * Answer of checkUpdate; no caller reads its fields.
 */
class Update
