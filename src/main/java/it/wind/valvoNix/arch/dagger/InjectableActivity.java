/*
 * Base activity that calls the subclass's injectDependencies right after
 * AppCompatActivity.onCreate, so injected fields are set before any subclass code that follows its
 * super.onCreate call.
 */
package it.wind.valvoNix.arch.dagger;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public abstract class InjectableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectDependencies();
    }

    public abstract void injectDependencies();
}
