package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it joins the app module's mapper, found by its package name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ximalaya.ting.app");
    }
}
