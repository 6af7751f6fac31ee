// Stand-in for androidx JvmViewModelProviders: builds a view model through its no-arg constructor.
package viewmodels;

import androidx.lifecycle.ViewModel;

public final class ViewModelFactory {
    public static <T extends ViewModel> T newInstance(Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
