package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * The Class DoPagamentoBollettinoResponse.
 */
public class DoPagamentoBollettinoResponse  implements Serializable {
	
	/** The channel msg. */
	private String channelMsg;
	
	/** The response. */
	private Response response;
	
	/** The riepilogo. */
	private Riepilogo riepilogo;
	
	/**
	 * No constructor sets this field. It stays null until setContoCorrente is called.
	 */
	private String contoCorrente;
	
	/**
	 * Instantiates a new do pagamento bollettino response.
	 *
	 * @param channelMsg            the channel msg
	 * @param riepilogo            the riepilogo
	 */
	public DoPagamentoBollettinoResponse(String channelMsg, Riepilogo riepilogo) {
		// The class declares no serialVersionUID, so the JVM computes one from the class shape.
		// Any field or method change then makes older serialized instances unreadable.
		super();
		this.channelMsg = channelMsg;
		this.riepilogo = riepilogo;
	}
	
	/**
	 * Leaves every field null.
	 */
	public DoPagamentoBollettinoResponse(){
		
	}
	

	
	/**
	 * Gets the channel msg.
	 *
	 * @return the channel msg
	 */
	public String getChannelMsg() {
		return channelMsg;
	}
	
	/**
	 * Sets the channel msg.
	 *
	 * @param channelMsg            the new channel msg
	 */
	public void setChannelMsg(String channelMsg) {
		this.channelMsg = channelMsg;
	}
	
	/**
	 * Gets the riepilogo.
	 *
	 * @return the riepilogo
	 */
	public Riepilogo getRiepilogo() {
		return riepilogo;
	}

	public String getContoCorrente() {
		return contoCorrente;
	}

	public void setContoCorrente(String contoCorrente) {
		this.contoCorrente = contoCorrente;
	}

	/**
	 * Sets the riepilogo.
	 *
	 * @param riepilogo            the new riepilogo
	 */
	public void setRiepilogo(Riepilogo riepilogo) {
		this.riepilogo = riepilogo;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}
	
	
	
}
