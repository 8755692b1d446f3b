/*
 * Groups labels under a name; labelNames maps them on every read.
 */
package jp.zalnoria.roco.model

data class LabelGroup(
    val id: Long,
    val name: String,
    val labels: List<Label>
) {
    val labelNames: List<String> get() = this.labels.map { it.name }
}
