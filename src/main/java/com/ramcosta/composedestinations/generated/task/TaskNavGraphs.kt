package com.ramcosta.composedestinations.generated.task

import com.ramcosta.composedestinations.generated.task.navgraphs.TaskNavGraph

/**
 * Convenience object to refer to this module's navigation graphs
 */
object TaskNavGraphs {
  /**
   * Alias only; it is the same TaskNavGraph singleton, not a new graph.
   */
  val main: TaskNavGraph = TaskNavGraph
}
