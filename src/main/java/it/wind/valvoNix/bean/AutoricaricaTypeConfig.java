package it.wind.valvoNix.bean;

/**
 * One entry of the automatic top-up kind chooser: the kind (SOGLIA, TEMPO, SMART or -1 for the
 * placeholder), its title and description, the codes of the offer it activates, the parameters
 * built for the submit and the threshold value.
 */
public class AutoricaricaTypeConfig {

	private int type;
	private String title;
	private String description;
	private String code;
	private String name;
	private String nameCRM;
	private String jsonListParameters;
	private String jsonCTXListParameters;
	private String valoreSoglia;

	public AutoricaricaTypeConfig(int type, String title, String description, String code, String name,
			String nameCRM, String jsonListParameters, String jsonCTXListParameters, String valoreSoglia) {
		this.type = type;
		this.title = title;
		this.description = description;
		this.code = code;
		this.name = name;
		this.nameCRM = nameCRM;
		this.jsonListParameters = jsonListParameters;
		this.jsonCTXListParameters = jsonCTXListParameters;
		this.valoreSoglia = valoreSoglia;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getNameCRM() {
		return nameCRM;
	}

	public String getJsonListParameters() {
		return jsonListParameters;
	}

	public void setJsonListParameters(String jsonListParameters) {
		this.jsonListParameters = jsonListParameters;
	}

	public String getJsonCTXListParameters() {
		return jsonCTXListParameters;
	}

	public void setJsonCTXListParameters(String jsonCTXListParameters) {
		this.jsonCTXListParameters = jsonCTXListParameters;
	}

	public String getValoreSoglia() {
		return valoreSoglia;
	}
}
