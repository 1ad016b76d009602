package app.quanedex

class GenericRowModel @JvmOverloads constructor(
    val description: String,
    val subtitle: String? = "",
    val icon: Int,
    val genericRowModelType: UsageDetailTab
)
