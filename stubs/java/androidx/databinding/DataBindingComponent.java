package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for an app (no such compiler
 * runs here). The hand-written ScheduleItemBinding passes it to ViewDataBinding; no members are
 * called, as the layouts declare no binding adapters.
 */
public interface DataBindingComponent {
}
