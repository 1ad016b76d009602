/*
 * Holds one entry of string fields and orders entries by their insertion-date string.
 */
package it.wind.valvoNix.bean;

public class Amico  implements Comparable<Amico>{

	
	private String opzDatiPort;

	private String codeB;
	private String dataInserimento;
	
	private String opzVocePort;
	private String statoConv;
	
	public String getOpzDatiPort() {
		return opzDatiPort;
	}

	public void setOpzDatiPort(String opzDatiPort) {
		this.opzDatiPort = opzDatiPort;
	}

	

	public String getCodeB() {
		return codeB;
	}

	public void setCodeB(String codeB) {
		this.codeB = codeB;
	}

	
	public String getDataInserimento() {
		return dataInserimento;
	}

	public void setDataInserimento(String dataInserimento) {
		this.dataInserimento = dataInserimento;
	}

	

	public String getOpzVocePort() {
		return opzVocePort;
	}

	public void setOpzVocePort(String opzVocePort) {
		this.opzVocePort = opzVocePort;
	}

	public String getStatoConv() {
		return statoConv;
	}

	public void setStatoConv(String statoConv) {
		this.statoConv = statoConv;
	}

	@Override
	public int compareTo(Amico another) {
		int i = 0;
		try{
         i =  this.dataInserimento.compareTo(another.dataInserimento);			
		}catch(Exception  e ){}
		return i;
	}

		
}
