/*
 * Holds a version-check reply: a numeric Code, a Message, and a nested record with a version
 * Number, a Url, a Desc text and a Force flag, all set and read through plain getters and setters.
 */
package com.pellatro.moa.millionsofallies.entity;

public class VersionInfo2 {

	private int Code;
	private String Message;
	private VersionData2 Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public VersionData2 getData() {
		return Data;
	}

	public void setData(VersionData2 Data) {
		this.Data = Data;
	}

	/**
	 * An inner class rather than a static nested one, so each instance is tied to an enclosing
	 * VersionInfo2 and is created from outside with outer.new VersionData2().
	 */
	public class VersionData2 {

		private int Number;
		private String Url;
		private String Desc;
		private boolean Force;

		public int getNumber() {
			return Number;
		}

		public void setNumber(int Number) {
			this.Number = Number;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}

		public String getDesc() {
			return Desc;
		}

		public void setDesc(String Desc) {
			this.Desc = Desc;
		}

		public boolean isForce() {
			return Force;
		}

		public void setForce(boolean Force) {
			this.Force = Force;
		}
	}
}
