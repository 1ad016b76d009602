/*
 * Carries two ints, the origin and the requested action, and can be packed into an Android Parcel
 * to pass between components. CREATOR rebuilds an instance through the protected Parcel
 * constructor.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultInfo
  implements Parcelable
{
  public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>()
  {
    @Override
    public ResultInfo createFromParcel(Parcel parcel)
    {
      return new ResultInfo(parcel);
    }

    @Override
    public ResultInfo[] newArray(int size)
    {
      return new ResultInfo[size];
    }
  };
  private int action;
  private int from;

  public ResultInfo(int from, int action)
  {
    this.from = from;
    this.action = action;
  }

  /**
   * Must read in the same order writeToParcel writes, from first and then action; swapping them
   * would silently exchange the two values.
   */
  protected ResultInfo(Parcel parcel)
  {
    this.from = parcel.readInt();
    this.action = parcel.readInt();
  }

  @Override
  public int describeContents()
  {
    // Zero, since the parcel holds only two ints and no file descriptors.
    return 0;
  }

  public int getAction()
  {
    return this.action;
  }

  public int getFrom()
  {
    return this.from;
  }

  public void setAction(int action)
  {
    this.action = action;
  }

  public void setFrom(int from)
  {
    this.from = from;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.from);
    parcel.writeInt(this.action);
  }
}
