package androidx.databinding;

/**
 * Stand-in for the mapper that the data-binding compiler generates for an app (no such compiler
 * runs here); DataBindingUtil loads it when first used. It maps no layouts: the app's one binding,
 * ScheduleItemBinding, is hand-written and built directly.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
