package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates: the data-binding compiler writes it for the app and
 * lists the app module's mapper, which brings in its dependencies (the base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new it.wind.valvoNix.DataBinderMapperImpl());
  }
}
