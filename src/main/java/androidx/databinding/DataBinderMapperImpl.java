package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates in its static initialiser; a Gradle build
 * generates it, the runtime AAR only names it. It merges the tree's own module mappers (each
 * mapper's collectDependencies adds the ones it depends on) and the mappers of the modules whose
 * bindings the code imports.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cylara.commonui.components.ui.brands.DataBinderMapperImpl());
        addMapper(new com.cylara.commonui.DataBinderMapperImpl());
        addMapper(new com.cylara.app.feature.vodplayer.mobile.DataBinderMapperImpl());
        // the app module's mapper, which adds the mappers of the modules it depends on
        addMapper(new com.cylara.nbcapp.DataBinderMapperImpl());
    }
}
