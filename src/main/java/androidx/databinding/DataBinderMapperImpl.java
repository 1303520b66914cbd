/*
 * Registers the app module's mapper with MergedDataBinderMapper, so data binding lookups for the
 * app's bound layouts reach it.
 */
package androidx.databinding;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl, which the Android Gradle plugin would generate. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new webapp.xinlianpu.com.xinlianpu.DataBinderMapperImpl());
    }
}
