package dashboard2

import app.category.LineInfoDetailItem

/** Asks the dashboard to open the detail of a line-info item (an offer, option or service of the line). */
class LineInfoDetailRequest {
    var item: LineInfoDetailItem? = null
}
