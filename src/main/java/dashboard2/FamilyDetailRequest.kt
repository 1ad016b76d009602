package dashboard2

/** Asks the dashboard to open the detail of the family (shared offer) with the given code. */
class FamilyDetailRequest {
    var familyCode: String? = null
}
