package factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.melnedor.Caixa.domain.model.bean.User;

import viewmodel.HomeViewModel;

/** The home's view model for the user of the session. */
public class HomeViewModelFactory implements ViewModelProvider.Factory {

    private final User user;
    private final Context context;

    public HomeViewModelFactory(User user, Context context) {
        this.user = user;
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new HomeViewModel(user, context);
    }
}
