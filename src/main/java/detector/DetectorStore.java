/*
 * Storage contract over the detector data and status tables. It matches DetectorDao's queries but
 * exposes the live list as getAll and has no updateData or getAllData. A nullable return means no
 * matching row.
 */
package detector;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DetectorStore {
    @NotNull
    LiveData<List<DetectorData>> getAll();

    @Nullable
    DetectorData findExact(@NotNull String data);

    @Nullable
    DetectorData findByDataLike(@NotNull String data);

    void insertData(@NotNull DetectorData data);

    void deleteAll();

    void deleteData(@NotNull DetectorData data);

    void insertAll(@NotNull List<DetectorData> data);

    void insertStatus(@NotNull DetectorStatus data);

    void deleteAllStatus();

    @Nullable
    Integer count();

    @NotNull
    LiveData<DetectorStatus> getStatusLive();

    @Nullable
    DetectorStatus getStatus();
}
