/*
 * Pairs an optional Line with two news counts that start at zero; the getters return the fields
 * unchanged.
 */
package app.model2

data class LineNews(
    var line: Line? = null,
    var newsCount: Int = 0,
    var newsOfferCount: Int = 0
) {
    fun getLineRef(): Line? = line

    fun getNewsCountValue(): Int = newsCount

    fun getNewsOfferCountValue(): Int = newsOfferCount

    override fun toString(): String =
        "LineNews(line=$line, newsCount=$newsCount, newsOfferCount=$newsOfferCount)"
}
