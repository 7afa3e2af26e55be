package androidx.databinding;

/**
 * Generated glue of data binding: DataBindingUtil loads this class by name; it merges the app's
 * mapper with every mapper that mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvolin.zigongbus.DataBinderMapperImpl());
    }
}
