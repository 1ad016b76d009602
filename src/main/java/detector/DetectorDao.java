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

@Dao
public interface DetectorDao {
    @Query("SELECT * FROM detector_data")
    @qo.d_2
    LiveData<List<DetectorData>> getDataLive();

    @Query("SELECT * FROM detector_data")
    @qo.e_2
    List<DetectorData> getAllData();

    /**
     * LIKE, not =. Any % or _ in the argument acts as a wildcard, and SQLite's default LIKE
     * ignores ASCII case.
     */
    @Query("SELECT * FROM detector_data WHERE data LIKE :data LIMIT 1")
    @qo.e_2
    DetectorData findExact(@qo.d_2 String data);

    /**
     * Matches any row whose data contains the argument. With several matches, LIMIT 1 without
     * ORDER BY returns an unspecified one.
     */
    @Query("SELECT * FROM detector_data WHERE data LIKE '%' || :data || '%' LIMIT 1")
    @qo.e_2
    DetectorData findByDataLike(@qo.d_2 String data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(@qo.d_2 DetectorData data);

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateData(@qo.d_2 DetectorData data);

    @Query("DELETE FROM detector_data")
    void deleteAll();

    @Delete
    void deleteData(@qo.d_2 DetectorData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@qo.d_2 List<DetectorData> data);

    /**
     * The current status is the row with the highest version. The value is null while the table is
     * empty.
     */
    @Query("SELECT * FROM detector_status ORDER BY version DESC LIMIT 1")
    @qo.d_2
    LiveData<DetectorStatus> getStatusLive();

    @Query("SELECT COUNT(data) FROM detector_data")
    @qo.e_2
    Integer count();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStatus(@qo.d_2 DetectorStatus data);

    @Query("DELETE FROM detector_status")
    void deleteAllStatus();

    @Query("SELECT * FROM detector_status ORDER BY version DESC LIMIT 1")
    @qo.e_2
    DetectorStatus getStatus();
}
