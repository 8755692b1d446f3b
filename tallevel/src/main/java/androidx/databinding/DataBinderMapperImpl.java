package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil looks up by name (the data-binding compiler would write it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.tallevel.app.TallevelDataBinderMapper());
    }
}
