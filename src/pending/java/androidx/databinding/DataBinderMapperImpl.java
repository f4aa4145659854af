package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil loads this class by name and
 * asks it, through the app's mapper and the mappers that one collects, for each layout's binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ximalaya.ting.app.DataBinderMapperImpl());
  }
}
