/*
 * Holds a view's center point and its four edges, with equality, hashing and text form using only
 * the center.
 */
package app.lines

data class PositionView(
    var centerX : Int = 0,
    var centerY : Int = 0
) {
    var left : Int = 0
    var top : Int = 0
    var right : Int = 0
    var bottom : Int = 0

    /**
     * The edges stay outside the primary constructor, so setting them never changes equality or
     * the hash.
     */
    constructor(
        centerX : Int = 0,
        centerY : Int = 0,
        left : Int = 0,
        top : Int = 0,
        right : Int = 0,
        bottom : Int = 0
    ) : this(centerX, centerY) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    /**
     * Positions with center (10,20) are equal even if one has left 0 and the other left 5.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PositionView) return false

        if (centerX != other.centerX) return false
        if (centerY != other.centerY) return false

        return true
    }

    override fun hashCode(): Int {
        var result = centerX
        result = 31 * result + centerY
        return result
    }

    override fun toString(): String {
        return "PositionView(centerX=$centerX, centerY=$centerY)"
    }
}
