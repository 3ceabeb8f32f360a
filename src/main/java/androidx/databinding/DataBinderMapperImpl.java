package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; a Gradle build would generate it. It adds
 * the app's mapper, which brings in the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solveren.recorder.DataBinderMapperImpl());
    }
}
