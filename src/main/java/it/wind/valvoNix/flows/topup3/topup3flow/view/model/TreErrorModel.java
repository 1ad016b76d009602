/*
 * Plain holder for the text and icon reference of an error message, including a separate short
 * description and a popup title. There is no constructor and no defaults, so every getter returns
 * null until its setter has been called; callers displaying these values must handle null.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public class TreErrorModel
{
  private String description;
  private String errorCode;
  private String popupIcon;
  private String popupTitle;
  private String shortdescription;
  private String title;

  public String getDescription()
  {
    return this.description;
  }

  public String getErrorCode()
  {
    return this.errorCode;
  }

  public String getPopupIcon()
  {
    return this.popupIcon;
  }

  public String getPopupTitle()
  {
    return this.popupTitle;
  }

  public String getShortdescription()
  {
    return this.shortdescription;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }

  public void setPopupIcon(String popupIcon)
  {
    this.popupIcon = popupIcon;
  }

  public void setPopupTitle(String popupTitle)
  {
    this.popupTitle = popupTitle;
  }

  public void setShortdescription(String shortdescription)
  {
    this.shortdescription = shortdescription;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
}
