/*
 * Holds step statistics, namely average, total and maximum steps plus total distance, together
 * with a list of per-day HealthStepsDay entries.
 */
package com.evronia.sport.model.health;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthStepInfo implements Serializable {
	private static final long serialVersionUID = -8584526181140441437L;

	private int avgstep;
	private int sumstep;
	private int sumdis;
	private int maxstep;
	/**
	 * Starts empty, so getSteplist returns a usable list before anything is set.
	 */
	private List<HealthStepsDay> steplist=new ArrayList<>();
	public int getAvgstep() {
		return avgstep;
	}
	public void setAvgstep(int avgstep) {
		this.avgstep = avgstep;
	}
	public int getSumstep() {
		return sumstep;
	}
	public void setSumstep(int sumstep) {
		this.sumstep = sumstep;
	}
	public int getSumdis() {
		return sumdis;
	}
	public void setSumdis(int sumdis) {
		this.sumdis = sumdis;
	}
	public List<HealthStepsDay> getSteplist() {
		return steplist;
	}
	/**
	 * Keeps the given reference as is; passing null makes getSteplist return null.
	 */
	public void setSteplist(List<HealthStepsDay> steplist) {
		this.steplist = steplist;
	}
	public int getMaxstep() {
		return maxstep;
	}
	public void setMaxstep(int maxstep) {
		this.maxstep = maxstep;
	}

	

}
