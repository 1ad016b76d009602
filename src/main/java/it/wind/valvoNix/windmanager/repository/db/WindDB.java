/*
 * Declares the Room database over six entity tables and the type converters that turn their
 * non-primitive fields into column values, and hands out the DAO through which all reads and
 * writes go. getDatabase builds the connection on the application context so that no Activity is
 * held, allows queries on the main thread, and wipes and recreates the tables when no migration
 * covers a change in the stored schema version.
 */
package it.wind.valvoNix.windmanager.repository.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.repository.db.converter.ActiveSimTC;
import it.wind.valvoNix.windmanager.repository.db.converter.BannerOffersTC;
import it.wind.valvoNix.windmanager.repository.db.converter.CustomerTC;
import it.wind.valvoNix.windmanager.repository.db.converter.FacebookDialogTC;
import it.wind.valvoNix.windmanager.repository.db.converter.FavoriteLineTC;
import it.wind.valvoNix.windmanager.repository.db.converter.InterstitialTC;
import it.wind.valvoNix.windmanager.repository.db.converter.LineTypeTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListContractAgreementTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListContractTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListLineTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListMenuItemTC;
import it.wind.valvoNix.windmanager.repository.db.converter.LoginTypeTC;
import it.wind.valvoNix.windmanager.repository.db.converter.WindayTC;

/**
 * The version here must equal the one WindDB_Impl passes to its open helper; raising it without a
 * migration makes the destructive fallback below drop every table, stored credentials and sessions
 * included.
 */
@Database(entities = {Session.class, AppConfig.class, Contract.class,
        Credential.class, ProfileApp.class, TicketFavorite.class},version = 201)

@TypeConverters({ListLineTC.class, LoginTypeTC.class, LineTypeTC.class, CustomerTC.class, ListMenuItemTC.class,
        WindayTC.class, InterstitialTC.class, FacebookDialogTC.class, BannerOffersTC.class, ActiveSimTC.class
        , ListContractTC.class, FavoriteLineTC.class, ListContractAgreementTC.class})



public abstract class WindDB extends RoomDatabase{
    public abstract WindDao windDao();

    @NonNull
    public static WindDB getDatabase(@NonNull final Context context) {

        // The lock only serialises the build itself; each call still returns a new database
        // object, so a caller that needs one shared instance has to keep the result.
        synchronized (WindDB.class){
            return Room.databaseBuilder(context.getApplicationContext(),
                            WindDB.class, "wind_db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
    }


}
