package detector;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Storage contract for detector entries and status. The single-row lookups return null when
 * nothing matches.
 */
public interface DetectorStore {
    @qo.d_2
    LiveData<List<DetectorData>> getAll();

    @qo.e_2
    DetectorData findExact(@qo.d_2 String data);

    @qo.e_2
    DetectorData findByDataLike(@qo.d_2 String data);

    void insertData(@qo.d_2 DetectorData data);

    void deleteAll();

    void deleteData(@qo.d_2 DetectorData data);

    void insertAll(@qo.d_2 List<DetectorData> data);

    void insertStatus(@qo.d_2 DetectorStatus data);

    void deleteAllStatus();

    @qo.e_2
    Integer count();

    @qo.d_2
    LiveData<DetectorStatus> getStatusLive();

    @qo.e_2
    DetectorStatus getStatus();
}
