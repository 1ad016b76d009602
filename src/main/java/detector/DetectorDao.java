/*
 * Declares the Room queries for a table of data strings with labels and a table of versioned
 * status rows; DetectorDaoImpl implements them. Inserts use REPLACE on conflict, and status reads
 * pick the row with the highest version.
 */
package detector;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DetectorDao {
    @Query("SELECT * FROM detector_data")
    @NotNull
    LiveData<List<DetectorData>> getDataLive();

    @Query("SELECT * FROM detector_data")
    @Nullable
    List<DetectorData> getAllData();

    /**
     * The argument is used as a LIKE pattern, so % and _ inside it act as wildcards and ASCII
     * letters match regardless of case.
     */
    @Query("SELECT * FROM detector_data WHERE data LIKE :data LIMIT 1")
    @Nullable
    DetectorData findExact(@NotNull String data);

    /**
     * Wraps the argument in % so it matches anywhere in the data column; only the first matching
     * row comes back.
     */
    @Query("SELECT * FROM detector_data WHERE data LIKE '%' || :data || '%' LIMIT 1")
    @Nullable
    DetectorData findByDataLike(@NotNull String data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(@NotNull DetectorData data);

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateData(@NotNull DetectorData data);

    @Query("DELETE FROM detector_data")
    void deleteAll();

    @Delete
    void deleteData(@NotNull DetectorData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<DetectorData> data);

    @Query("SELECT * FROM detector_status ORDER BY version DESC LIMIT 1")
    @NotNull
    LiveData<DetectorStatus> getStatusLive();

    /**
     * COUNT(data) leaves out rows whose data is null.
     */
    @Query("SELECT COUNT(data) FROM detector_data")
    @Nullable
    Integer count();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStatus(@NotNull DetectorStatus data);

    @Query("DELETE FROM detector_status")
    void deleteAllStatus();

    @Query("SELECT * FROM detector_status ORDER BY version DESC LIMIT 1")
    @Nullable
    DetectorStatus getStatus();
}
