/*
 * A mutable bean of eight independent String properties, each with a plain getter and setter and
 * no checks or derived values.
 */
package value;

/**
 * デンモク検索・ランキングの1件分の値
 */
public class KaraokeMemoValue {
	/**
	 * Fields start as empty strings, so a getter returns "" rather than null until a setter stores
	 * another value. Setters accept null as given.
	 */
	private String model = "";
	private String machineId = "";
	private String machineName = "";
	private String artistName = "";
	private String artistUrl = "";
	private String musicName = "";
	private String requestNo = "";
	private String type = "";
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getMachineId() {
		return machineId;
	}
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	public String getMachineName() {
		return machineName;
	}
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}
	public String getArtistName() {
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public String getArtistUrl() {
		return artistUrl;
	}
	public void setArtistUrl(String artistUrl) {
		this.artistUrl = artistUrl;
	}
	public String getMusicName() {
		return musicName;
	}
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
	public String getRequestNo() {
		return requestNo;
	}
	public void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
