// Stand-in for androidx ViewModelProvider: its Factory as the app's factory implements it.
package androidx.lifecycle;

import kotlin.reflect.KClass;

import viewmodel.CreationExtras;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);

        <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras);

        <T extends ViewModel> T create(KClass<T> modelClass, CreationExtras extras);
    }
}
